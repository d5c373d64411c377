/*
 * A Runnable whose run does nothing; AesCrypter's constructor ignores it.
 */
package app.crypto;

public class BackgroundTask implements Runnable
{
    @Override
    public void run()
    {
    }
}
