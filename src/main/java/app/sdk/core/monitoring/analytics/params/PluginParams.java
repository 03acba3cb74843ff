/*
 * Records which cross-platform framework the host app uses and its versions. It has a copy
 * constructor and a lookup from a framework's label back to its constant.
 */
package app.sdk.core.monitoring.analytics.params;

import java.util.HashMap;
import java.util.Map;

/**
 * The cross-platform plugin the host app runs the SDK through, when it is not native.
 */
public class PluginParams {
    public final PluginFramework framework;
    public final String frameworkVersion;
    public final String pluginVersion;

    public PluginParams(PluginFramework framework, String frameworkVersion, String pluginVersion) {
        this.framework = framework;
        this.frameworkVersion = frameworkVersion;
        this.pluginVersion = pluginVersion;
    }

    public PluginParams(PluginParams other) {
        this(other.framework, other.frameworkVersion, other.pluginVersion);
    }

    public enum PluginFramework {
        UNITY("unity3d"), CORDOVA("cordova"), REACT_NATIVE("react-native"), FLUTTER("flutter"), XAMARIN("xamarin");

        /** Each framework by the name Framework.framework holds. */
        public static final Map<String, PluginFramework> frameworks = new HashMap<>();

        static {
            // The static block runs after the constants and the empty map exist and keys each
            // constant by its label. So frameworks.get("react-native") gives REACT_NATIVE, and an
            // unknown label gives null.
            for (PluginFramework framework : values()) {
                frameworks.put(framework.value, framework);
            }
        }

        public final String value;

        PluginFramework(String value) {
            this.value = value;
        }
    }
}
