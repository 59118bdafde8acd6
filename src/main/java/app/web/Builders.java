package app.web;

/**
 * Names of the JavaScript interfaces that old WebViews add by themselves; WebViewFragment removes
 * them so a page cannot reach them.
 */
public final class Builders {
    public static String[] JS_INTERFACE_NAMES = {"searchBoxJavaBridge_", "accessibility", "accessibilityTraversal"};
}
