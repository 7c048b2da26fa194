// Stand-in for the consent SDK's error that app.config.ResultListener receives: no consent form
// runs here, so none is raised.
package events;

public final class ErrorEvent {
}
