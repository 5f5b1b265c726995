// Stand-in for the AppLovin MAX ad SDK, which no registry serves here: no ad ever fills.
package com.applovin.sdk;

/**
 * Holds none of the SDK's configuration data, such as getCountryCode.
 */
public class AppLovinSdkConfiguration {
}
