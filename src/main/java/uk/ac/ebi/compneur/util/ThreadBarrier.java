/*
 * Blocks callers of barrier until the given number of threads have called it, then releases them
 * all and runs the optional command once.
 */
package uk.ac.ebi.compneur.util;

public final class ThreadBarrier {

    private int count_, parties_;
    private Runnable command_;

    public ThreadBarrier (int parties) { this(parties, null); }

    public ThreadBarrier (int parties, Runnable command) {

	if (parties <= 0) throw new IllegalArgumentException();
	count_ = 0;
	parties_ = parties;
	command_ = command;
    }

    public synchronized void barrier () {

	// The last thread to arrive runs the command while holding the lock, so the waiting threads
	// resume only after the command has finished.
	if (++count_ == parties_) {
	    notifyAll();
	    if (command_ != null) command_.run();
	} else
	    while (count_ < parties_)
		try {
		    wait();
		} catch (InterruptedException ie) {
                    // ignore.
                }
    }
}
