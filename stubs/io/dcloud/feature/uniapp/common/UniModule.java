// Stand-in for the uni-app runtime: the base of a native module; the host gives it its instance.
package io.dcloud.feature.uniapp.common;

/**
 * Holds only the instance field; uni-app's UniModule also has Activity lifecycle hooks.
 */
public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
