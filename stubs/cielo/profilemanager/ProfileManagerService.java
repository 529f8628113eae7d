/*
 * Stand-in for the profile manager, another app that can't be had here: its service keeps, for
 * each caller package, the features enabled for it, and answers PermissionManager from that.
 */
package cielo.profilemanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cielo.permissions.dataprovider.IPermissionDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ProfileManagerService extends Service {

    private final Map<String, Set<String>> featuresByPackage = new HashMap<>();

    private final IPermissionDataProvider.Stub binder = new IPermissionDataProvider.Stub() {
        @Override
        public boolean checkIfFeatureIsEnabled(String callerPackageName, String featureName) {
            synchronized (featuresByPackage) {
                Set<String> features = featuresByPackage.get(callerPackageName);
                return features != null && features.contains(featureName);
            }
        }

        /**
         * Every feature enabled for some package.
         */
        @Override
        public List<String> listFeatures() {
            synchronized (featuresByPackage) {
                Set<String> features = new TreeSet<>();
                for (Set<String> enabled : featuresByPackage.values()) {
                    features.addAll(enabled);
                }
                return new ArrayList<>(features);
            }
        }
    };

    public void enableFeature(String packageName, String featureName) {
        synchronized (featuresByPackage) {
            featuresByPackage.computeIfAbsent(packageName, key -> new HashSet<>()).add(featureName);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
