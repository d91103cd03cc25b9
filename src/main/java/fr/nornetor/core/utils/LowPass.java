/*
 * Exponential smoothing: each output value moves 15% toward its input; null output returns input.
 */
package fr.nornetor.core.utils;

public class LowPass {
	public static float[] filter2D(float[] input, float[] output) {
		if (output == null) return input;
		float ALPHA = 0.15f;
		for (int i = 0; i < input.length; i++) {
			output[i] = output[i] + ALPHA * (input[i] - output[i]);
		}
		return output;
	}
}
