/*
 * Provides the SDK's entry points. Init.initialize stores the Application, starts Pushy listening
 * and calls PushReceiver.storePushyToken. The lazily created PayByUPI singleton holds the INotify
 * listener, which receives UPI-string and payment results, with a Status on failure. One
 * GenerateUPIString instance is created with the class and shared through a static getter.
 */
package com.norvonor.embeddedupi.utils;

import android.app.Application;

import com.norvonor.embeddedupi.GenerateUPIString;
import com.norvonor.embeddedupi.data.FailedResponse;
import com.norvonor.embeddedupi.data.InvoiceData;
import com.norvonor.embeddedupi.data.UPIOutput;
import com.norvonor.embeddedupi.logger.Logger;
import com.norvonor.embeddedupi.services.PushReceiver;

import me.pushy.sdk.Pushy;

public class PayByUPI {

    private static final String TAG = PayByUPI.class.getName();

    public static PayByUPI instance = null;

    public INotify notifier;
    public static PayByUPI getInstance() {
        if (instance == null)
            instance = new PayByUPI();
        return instance;
    }

    /**
     * Created once during class initialization, separately from getInstance, so every caller gets
     * the same GenerateUPIString.
     */
    private static GenerateUPIString generateUPIInstance = new GenerateUPIString();

    public static GenerateUPIString getGenerateUPIInstance() {
        return generateUPIInstance;
    }


    /**
     * Passed with a FailedResponse to the two failure callbacks of INotify.
     */
    public enum Status {
        SUCCESS,
        TIMEOUT,
        FAILED
    }

    public static class Init {

        private static Application application;

        public static Application getApplication() {
            return application;
        }

        /**
         * Each call replaces the stored Application; getApplication returns null until this has
         * run.
         */
        public static void initialize(Application application) {
            Init.application = application;

            Pushy.listen(application);

            PushReceiver.storePushyToken();

            Logger.writeLog("INFO", "Initialization done.");

        }
    }

    private PayByUPI(){
    }


    public interface INotify {
        void onUPIStringSuccess(UPIOutput upiOutput);

        void onUPIStringFailed(Status status, FailedResponse failedResponse);

        void onPaymentSuccess(InvoiceData invoiceData);

        void onPaymentFailed(Status status, FailedResponse failedResponse);
    }



    /**
     * Returns null, after logging an error, when no notifier has been set, so callers must check
     * before invoking a callback.
     */
    public INotify getNotifier() {
        if(notifier==null){
            Logger.writeLog("ERROR", "Notifier is  null");
        }
        return notifier;
    }

    public void setNotifier(INotify notifier) {
        this.notifier = notifier;
        Logger.writeLog("INFO", "Setting notifier.");
    }
}
