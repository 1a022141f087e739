/*
 * Receives the SMS Retriever broadcast from Google Play services and hands the result to a single
 * registered SmsOtpListener. On a successful status it pulls the OTP out of the message body and
 * passes it to onOtpReceived. A missing or empty body goes to onOtpEmpty, a parsing exception goes
 * to onOtpReceived with a "Parsing failed - " text, and a timeout status goes to onTimeout. A null
 * intent, action or extras bundle is only written to the file log.
 */
package com.pridatro.drarotro.CustomReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.log.FileLogger;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RiderAppSmsReceiver extends BroadcastReceiver {

    String tag = "RiderAppSmsReceiver";
    final int otpLength = 11;
    final int matchGroup = 2;
    final int maxRetries = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null)  {
            if(intent.getAction() != null) {
                if(intent.getExtras() != null) {
                    // Other actions that arrive with extras are dropped without a log entry.
                    if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                        Bundle extras = intent.getExtras();
                        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                        // Status codes other than SUCCESS and TIMEOUT leave the switch without any
                        // callback.
                        switch (status.getStatusCode()) {
                            case CommonStatusCodes.SUCCESS:
                                String smsMsg = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                                try {
                                    FileLogger.logToFileOnly(tag, "SMS received");
                                    if (smsMsg != null && !smsMsg.isEmpty()) {
                                        // The OTP is the first run of digits in the message
                                        Pattern p = Pattern.compile("(|^)\\d+");
                                        Matcher m = p.matcher(smsMsg);
                                        if (m.find()) {
                                            // group(0) is the whole match, so "Code 4821 for login
                                            // 77" yields "4821" and later digit runs are ignored.
                                            String otp = m.group(0);

                                            // Only the message length is logged, never its text.
                                            FileLogger.logToFileOnly(tag, "Matches- " + smsMsg.length());

                                            if (listener != null)
                                                listener.onOtpReceived(otp);
                                        }
                                    } else {
                                        listener.onOtpEmpty("Otp is empty or null.");
                                    }
                                } catch (Exception e) {
                                    // On this path onOtpReceived gets "Parsing failed - " followed
                                    // by the raw message instead of digits.
                                    e.printStackTrace();
                                    if (listener != null)
                                        listener.onOtpReceived("Parsing failed - " +smsMsg);
                                }
                                return;
                            // The retriever stopped waiting without receiving a matching SMS.
                            case CommonStatusCodes.TIMEOUT:
                                if (listener != null)
                                    listener.onTimeout();
                                break;
                        }
                    }
                } else FileLogger.logToFileOnly(tag, "onReceive intent.getExtras() is null");
            } else FileLogger.logToFileOnly(tag, "onReceive intent.getAction() is null");
        } else FileLogger.logToFileOnly(tag, "onReceive intent is null");
    }

    private SmsOtpListener listener;

    /**
     * Passes the OTP read from a received SMS
     * to the caller that registered it.
     */
    public interface SmsOtpListener{
        void onOtpReceived(String otp);
        void onOtpEmpty(String otp);
        void onTimeout();
    }

    /**
     * Sets the listener that receives the OTP events.
     */
    public void setListener(SmsOtpListener listener){
        // Replaces any earlier listener, so only one is held at a time.
        this.listener = listener;
    }
}
