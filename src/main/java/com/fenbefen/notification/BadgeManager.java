package com.fenbefen.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Determines the current launcher type and picks the matching BadgeHandler.
 */
public class BadgeManager {

    private static final List<Class<? extends BadgeHandler>> handlerClasses = new LinkedList<>();

    static {
        handlerClasses.add(SamsungBadgeHandler.class);
        handlerClasses.add(VivoBadgeHandler.class);
        handlerClasses.add(VendorBadgeHandler.class);
        handlerClasses.add(MiuiBadgeHandler.class);
        handlerClasses.add(HuaweiBadgeHandler.class);
        handlerClasses.add(AsusBadgeHandler.class);
        handlerClasses.add(HtcBadgeHandler.class);
        handlerClasses.add(SonyBadgeHandler.class);
    }

    private static volatile BadgeHandler handler;

    /**
     * Determines the badge handler to use from the default launcher, falling back to the device manufacturer.
     *
     * @param context the context to use
     *
     * @return the badge handler to delegate to.
     */
    static BadgeHandler getHandler(final Context context) {
        if (handler == null) {
            synchronized (BadgeManager.class) {
                if (handler == null) {
                    final String defaultLauncherPackage = getDefaultLauncherPackage(context);
                    final String manufacturer = Build.MANUFACTURER;
                    final Map<Class<? extends BadgeHandler>, BadgeHandler> nowLoading = new HashMap<>();

                    // Over view all handlers comparing current default launcher
                    for (Class<? extends BadgeHandler> handlerClass : handlerClasses) {
                        final BadgeHandler handler = instantiateHandler(handlerClass, nowLoading);

                        if (handler == null) {
                            continue;
                        }

                        if (setIfLauncher(handler, context, defaultLauncherPackage)) {
                            break;
                        }
                    }

                    // Over view all handlers comparing current manufacturer
                    if (handler == null) {
                        for (Class<? extends BadgeHandler> handlerClass : handlerClasses) {
                            final BadgeHandler handler = instantiateHandler(handlerClass, nowLoading);

                            if (handler == null) {
                                continue;
                            }

                            if (setIfManufacturer(handler, context, manufacturer)) {
                                break;
                            }
                        }
                    }

                    // if no handler can handle this device
                    if (handler == null) {
                        handler = new NoOpBadgeHandler();
                        handler.init(context);
                    }

                    // The cached instances are no longer needed.
                    nowLoading.clear();
                }
            }
        }

        return handler;
    }

    /**
     * This tries to determine the default launcher.
     *
     * @param context the context to use
     *
     * @return The current default launcher package, or an empty string if it cannot be resolved.
     */
    private static String getDefaultLauncherPackage(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        try {
            final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (resolveInfo != null) {
                return resolveInfo.activityInfo.packageName;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return "";
    }

    /**
     * If the manufacturer matches, initialise the handler and keep it.
     *
     * @param handler      instance
     * @param context      the context to use
     * @param manufacturer current manufacturer
     *
     * @return true if manufacturer matches
     */
    private static boolean setIfManufacturer(BadgeHandler handler, Context context, String manufacturer) {
        if (handler.isManufacturer(manufacturer)) {
            handler.init(context);
            BadgeManager.handler = handler;
            return true;
        }

        return false;
    }

    /**
     * Try to instantiate a handler of the given class. Returns null if there was an error. This will also cache the handler so
     * that a re-instantiation isn't required.
     */
    private static BadgeHandler instantiateHandler(Class<? extends BadgeHandler> handlerClass, Map<Class<? extends BadgeHandler>, BadgeHandler> nowLoading) {
        if (nowLoading.containsKey(handlerClass)) {
            return nowLoading.get(handlerClass);
        }

        BadgeHandler badgeHandler = null;

        try {
            badgeHandler = handlerClass.newInstance();
            nowLoading.put(handlerClass, badgeHandler);
        } catch (Exception error) {
            // Don't do anything
        }

        return badgeHandler;
    }

    /**
     * If the package name of the handler matches the default launcher we are done, so stop the process.
     *
     * @param handler            instance
     * @param context            the context to use
     * @param defaultLauncherPkg the current launcher
     *
     * @return true if package matches
     */
    private static boolean setIfLauncher(BadgeHandler handler, Context context, String defaultLauncherPkg) {
        if (handler.isLauncherPackage(defaultLauncherPkg)) {
            handler.init(context);
            BadgeManager.handler = handler;
            return true;
        }

        return false;
    }
}
