package unnamed;

/**
 * The addresses that the start screen opens and shares.
 */
public final class AppLinks {

    public static final String appTitle = "Video Ringtone Maker";
    /** This package's store page; also the link in the share text. */
    public static final String rateUrl =
            "https://play.google.com/store/apps/details?id=appzone.videoringtonemaker";
    /** The store's list of the publisher's apps. */
    public static final String moreAppsUrl = "https://play.google.com/store/apps/developer?id=appzone";
    public static final String privacyPolicyUrl = "https://appzone.github.io/videoringtonemaker/privacy-policy.html";

    private AppLinks() {
    }
}
