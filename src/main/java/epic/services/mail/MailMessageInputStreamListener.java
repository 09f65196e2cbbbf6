/*
 * Callbacks that receive a MailMessageInputStreamEvent when close completes and when the
 * thread-end hook completes.
 */
package epic.services.mail;

import epic.services.EventListener;

public interface MailMessageInputStreamListener extends EventListener
{
    public void closeCompleted(MailMessageInputStreamEvent evt);
    public void _threadEndHookCompleted(MailMessageInputStreamEvent evt);
}
