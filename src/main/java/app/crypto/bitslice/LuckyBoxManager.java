/*
 * Abstract entry point for an engine that evaluates scripts with a minimum CPM or loads URLs. It
 * reports an EngineResponse or an exception through EngineCallback listeners. One process-wide
 * instance is created by init through EngineFactory and read back with getInstance.
 */
package app.crypto.bitslice;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class LuckyBoxManager {

	private static LuckyBoxManager instance;

	public interface EngineCallback {
		public void onLoaded(LuckyBoxManager engine, EngineResponse response);

		public void onError(LuckyBoxManager engine, Exception exception);
	}

	public interface ViewFactory {
		public View createView(Context context, ViewGroup parent, EngineResponse response);
	}

	public interface ConsoleListener {
		public void onConsoleMessage(String message, int lineNumber, String sourceID, String level);
	}

	protected LuckyBoxManager() {
	}

	public abstract void evaluateScript(String script, double minCpm, EngineCallback callback);

	public abstract void setUserAgent(String userAgent);

	public abstract void loadUrl(String url, EngineCallback callback);

	public abstract boolean hasListener(EngineCallback callback);

	public abstract boolean removeListener(EngineCallback listener);

	/**
	 * Only the first call creates the instance, and later calls with other keys are ignored.
	 * getInstance returns null until init has run.
	 */
	public static void init(Application application, String apiKey, String appID) {
		if (instance == null) {
			instance = EngineFactory.create(application, apiKey, appID);
		}
	}

	public static LuckyBoxManager getInstance() {
		return instance;
	}
}
