/*
 * Forwards app-state callbacks to a custom UI listener and only logs when no listener is set.
 */
package com.valderen.wall;

import com.valderen.wall.interfaces.AppStateListener;
import com.valderen.wall.interfaces.OnCustomUIListener;
import com.valderen.wall.utils.AdUtils;

final class CustomUiDataHandler implements AppStateListener {
    private ValdeRenView view;
    private final OnCustomUIListener listener;
    
    CustomUiDataHandler(ValdeRenView view, final OnCustomUIListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * The two values are joined with an underscore, e.g. 404 and timeout become 404_timeout.
     */
    @Override
    public final void onStatusChanged(String errorCode, String errorMessage) {
    	if (listener == null) {
            AdUtils.logDebug("not set onCustomUIListener ,nothing will happend");
        } else {
            listener.onCustomUIDataFailed(errorCode + "_" + errorMessage);
        }
    }

    /**
     * Despite its name, onFailed hands the string to the view's parser together with the listener
     * instead of reporting an error.
     */
    @Override
    public final void onFailed(String requestSpend) {
    	if (listener == null) {
    		AdUtils.logDebug("not set onCustomUIListener ,nothing will happend");
		} else {
			view.parseToRseult(requestSpend, listener);
		}
    }
}
