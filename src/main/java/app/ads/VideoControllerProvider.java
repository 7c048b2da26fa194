/*
 * Contract for any object that can hand back a VideoController on request.
 */
package app.ads;

import app.video.VideoController;

public interface VideoControllerProvider {
   VideoController getVideoController();
}
