/*
 * Callers hand over Runnables and never manage the activity's threads themselves.
 */
package com.zalbetra.android;

/**
 * An activity that runs tasks on its UI thread (QueueUITask, drained by ExecuteUITasks) and on its GL
 * thread (Queue).
 */
public interface IQueueableActivity {
	void QueueUITask(Runnable r);
	void QueueUITask(Runnable r, long time);
	void ExecuteUITasks();
	void Queue(Runnable r);
}
