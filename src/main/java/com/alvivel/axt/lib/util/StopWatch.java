/*
 * Measures elapsed wall-clock milliseconds: start and reset both store the current time and clear
 * the difference to -1, and stop records the time passed since that point.
 */
package com.alvivel.axt.lib.util;

public class StopWatch {
    private volatile long timePoint = -1;
    private volatile long timeDifference = -1;

    public StopWatch(String sname) {
        this.timePoint = System.currentTimeMillis();
    }

    public void start() {
        this.timePoint = System.currentTimeMillis();
        this.timeDifference = -1;
    }

    public void startAndPrint() {
        start();
        print();
    }

    public void reset() {
        this.timeDifference = -1;
        this.timePoint = System.currentTimeMillis();
    }

    /**
     * Moving timePoint to the stop time chains measurements, so a start at 1000 and stop at 1250
     * give 250, and a later stop counts from 1250.
     */
    public void stop() {
        this.timeDifference = System.currentTimeMillis() - timePoint;
        this.timePoint += this.timeDifference;
    }

    public void stopAndPrint() {
        stop();
        print();
    }

    public void print() {

    }

}
