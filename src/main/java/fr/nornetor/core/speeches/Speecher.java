package fr.nornetor.core.speeches;

/**
 * Reads texts aloud.
 */
public interface Speecher {

    /**
     * Speaks the text, after what is being spoken.
     */
    void speak(String text);

    /**
     * Stops speaking and drops what was waiting.
     */
    void stop();
}
