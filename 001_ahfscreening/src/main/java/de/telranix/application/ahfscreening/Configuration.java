package de.telranix.application.ahfscreening;

import org.openide.util.NbPreferences;

/**
 * The host's settings for the views of this module.
 */
class Configuration {

    /**
     * Creates the settings node of the named view under the module's preferences.
     */
    static void initGridVisVar(String name) {
        // Preferences.node creates the node when it is absent and returns the existing node
        // otherwise, so calling this twice for one name is harmless.
        NbPreferences.forModule(Configuration.class).node(name);
    }
}
