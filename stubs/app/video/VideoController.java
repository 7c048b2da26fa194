// Stand-in for the Google Mobile Ads video controller that app.ads.VideoControllerProvider hands
// out: no video plays here.
package app.video;

public final class VideoController {
}
