// Stand-in for the uni-app runtime: the JavaScript callback that a module method is given.
package io.dcloud.feature.uniapp.bridge;

/**
 * Declares only invokeAndKeepAlive; uni-app's interface also has invoke for one-time answers.
 */
public interface UniJSCallback {
    /** Hands a result to JavaScript; the callback stays usable for later results. */
    void invokeAndKeepAlive(Object data);
}
