/*
 * speak either queues on the engine or buffers the text until ready. onInit sets ready and replays
 * the buffer through speak. stop empties the buffer and silences the engine only once it is ready.
 */
package fr.nornetor.core.speeches;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.github.mathieudebrito.utils.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks through the system's TextToSpeech, in the device language. Texts given before the engine
 * is ready are spoken once it is.
 */
public class AndroidNativeSpeecher implements Speecher, TextToSpeech.OnInitListener {

    private static AndroidNativeSpeecher instance;

    private TextToSpeech textToSpeech;
    private boolean ready = false;
    private final List<String> waiting = new ArrayList<>();

    public static AndroidNativeSpeecher getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidNativeSpeecher(context);
        }
        return instance;
    }

    public AndroidNativeSpeecher(Context context) {
        // The application context is passed so the engine does not hold the caller's context;
        // onInit on this object arrives later.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.getDefault());
            ready = true;
            for (String text : waiting) {
                speak(text);
            }
        } else {
            Logs.error(this, "TextToSpeech init failed: " + status);
        }
        // Cleared in both branches, so after a failed init the buffered texts are dropped.
        waiting.clear();
    }

    @Override
    public void speak(String text) {
        if (ready) {
            // QUEUE_ADD puts the text after what is playing; the text also serves as the utterance
            // id.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        } else {
            waiting.add(text);
        }
    }

    @Override
    public void stop() {
        waiting.clear();
        if (ready) {
            textToSpeech.stop();
        }
    }
}
