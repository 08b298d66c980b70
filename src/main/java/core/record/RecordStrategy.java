/*
 * Recorder contract: prepare with ready, start and stop capture, read the amplitude and output
 * path, and delete an old file.
 */
package core.record;

public interface RecordStrategy {
    public void start();
    public void stop();

    public void ready();

    public void deleteOldFile();

    public double getAmplitude();
    public String getFilePath();

}
