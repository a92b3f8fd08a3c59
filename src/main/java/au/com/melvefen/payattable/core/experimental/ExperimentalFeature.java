/*
 * Holds one flag per feature type in a static list built at class load in enum order, so a type's
 * ordinal is its index. load sets the flags from the stored names and save writes the active names
 * back; setActive changes only memory until save runs.
 */
package au.com.melvefen.payattable.core.experimental;

import au.com.melvefen.payattable.core.persistence.OMPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One entry per ExperimentalFeatureType, in the enum's order, all inactive until loaded. The
 * active ones are kept in the preferences as a comma-separated list of their names.
 */
public class ExperimentalFeature {

    private static final String SEPARATOR = ",";
    private static final List<ExperimentalFeature> features = new ArrayList<>();

    static {
        for (ExperimentalFeatureType type : ExperimentalFeatureType.values()) {
            features.add(new ExperimentalFeature(type));
        }
    }

    private final ExperimentalFeatureType expType;
    private volatile boolean active;

    private ExperimentalFeature(ExperimentalFeatureType expType) {
        this.expType = expType;
    }

    public static void load(OMPrefs prefs) {
        // An empty stored string splits to one empty name, which matches no type, so every feature
        // turns off; stored names that match no type are ignored.
        List<String> activeNames = Arrays.asList(prefs.getExperimentalFeatures().split(SEPARATOR));
        for (ExperimentalFeature feature : features) {
            feature.active = activeNames.contains(feature.expType.name());
        }
    }

    public static void save(OMPrefs prefs) {
        List<String> activeNames = new ArrayList<>();
        for (ExperimentalFeature feature : features) {
            if (feature.active) {
                activeNames.add(feature.expType.name());
            }
        }
        // With none active this stores an empty string, which load reads back as all inactive.
        prefs.setExperimentalFeatures(String.join(SEPARATOR, activeNames));
    }

    public static boolean isActive(ExperimentalFeatureType type) {
        return features.get(type.ordinal()).active;
    }

    public static void setActive(ExperimentalFeatureType type, boolean active) {
        features.get(type.ordinal()).active = active;
    }

    public static int getSize() {
        return features.size();
    }

    public static ExperimentalFeature getItem(int position) {
        return features.get(position);
    }

    public ExperimentalFeatureType getExpType() {
        return expType;
    }

    public boolean isActive() {
        return active;
    }
}
