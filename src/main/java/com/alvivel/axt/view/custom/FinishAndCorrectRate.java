/*
 * Holds a finish rate and a correct rate as plain ints. The private constructor means instances
 * come only from the static of factory, which stores values unchecked.
 */
package com.alvivel.axt.view.custom;

public class FinishAndCorrectRate {

    private int finishRate;
    private int correctRate;

    private FinishAndCorrectRate(int finishRate, int correctRate){
        this.finishRate = finishRate;
        this.correctRate = correctRate;
    }

    public static FinishAndCorrectRate of(int finishRate, int correctRate) {
        return new FinishAndCorrectRate(finishRate, correctRate);
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public int getFinishRate() {
        return finishRate;
    }
}
