// Stand-in for the Adlantis ad SDK's AdRequestNotifier.
package jp.adlantis.android;

public interface AdRequestNotifier {
}
