package com.sohu.tvremote.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import com.sohu.tvremote.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a speech recognition round trip for an Activity. checkIfVoiceRecog starts the system
 * recognizer with request code VOICE_INPUT when some app handles it, and otherwise offers a dialog
 * that opens the voice search store page. The caller's activity result handler should pass the
 * result code and Intent to onVoiceSearchResult, which returns the first transcript or null.
 * showVoiceSearchDialog can then show that text with a confirm listener the caller supplies.
 */
public class VoiceInputSupport {

    /**
     * Opened from the positive button of the download dialog.
     */
    public static final String GOOGLE_PLAY_VOICESEARCH =
            "https://play.google.com/store/apps/details?id=com.google.android.voicesearch";
    // Define the request code to uniquely identify the request
    public static final int VOICE_INPUT = 101;

    public static String onVoiceSearchResult(int resultCode, Intent data) {
        String searchQuery = null;
        // Any result code other than RESULT_CANCELED is accepted, so null comes back only for a
        // cancel, missing data, an empty list or an empty first entry.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            ArrayList<String> queryResults = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (queryResults != null && !queryResults.isEmpty()) {
                // Only the first candidate is used; any later ones are ignored.
                searchQuery = queryResults.get(0);
                if (TextUtils.isEmpty(searchQuery)) {
                    ReLogManager.e("voice", "Empty result from VoiceSearch server.");
                    searchQuery = null;
                }
            } else {
                // The query results list should contain at least one entry.
                ReLogManager.e("voice", "No results from VoiceSearch server.");
                searchQuery = null;
            }
        }
        return searchQuery;
    }

    public static void checkIfVoiceRecog(final Activity activity) {
        // Check to see if a recognition activity is present
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> activities =
                pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // A non-empty match list means some activity can handle the recognize intent, so starting
        // it will not fail for lack of a handler.
        if (activities.size() != 0) {
            startVoiceRecognitionActivity(activity);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(activity.getString(R.string.download_voicesearch),
                    new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent webIntent =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_VOICESEARCH));
                            activity.startActivity(webIntent);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.voicedlg_cancelBtn),
                            new OnClickListener() {

                                // Empty handler: the dialog dismisses itself after a button click,
                                // so cancelling needs no code.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setCancelable(true).setTitle(activity.getString(R.string.download_prompt))
                    .setMessage(activity.getString(R.string.voice_input_not_support));
            builder.create().show();
        }
    }

    private static void startVoiceRecognitionActivity(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for free-form dictation; the result comes back through the activity's
        // onActivityResult with requestCode VOICE_INPUT.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        activity.startActivityForResult(intent, VOICE_INPUT);
    }

    public static void showVoiceSearchDialog(Activity activity, String query,
            OnClickListener onConfirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Confirming runs the caller's listener; the query is only shown as the message, so that
        // listener must keep its own copy of the text to act on it.
        builder.setPositiveButton(activity.getString(R.string.voicedlg_searchBtn), onConfirmListener)
                .setNegativeButton(activity.getString(R.string.voicedlg_cancelBtn),
                        new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(true).setTitle(activity.getString(R.string.voicedlg_title))
                .setMessage(query);
        builder.create().show();
    }

}
