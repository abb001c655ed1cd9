/*
 * Stand-in for the Google Mobile Ads service's ad request, which no registry here serves.
 */
package unnamed;

public class AdRequests {

    private AdRequests() {
    }

    public static class AdRequestBuilder {
        public AdRequests build() {
            return new AdRequests();
        }
    }
}
