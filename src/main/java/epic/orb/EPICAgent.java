package epic.orb;

import java.io.IOException;
import java.net.InetAddress;

/**
*  Local interface definition class for EPICAgent.
 *@see   <code>EPICServer</code>
 */
public interface EPICAgent
{
     /**
      *  Get the status of local and potential EPICServers.
      *
      * @return an <code>ServerStatus[]</code> of the EPICServers  
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     ServerStatus[] getServerStatus()
         throws EPICException, IOException;

    /**
      *  Get the status of local and potential EPICServers for a specific port.
      *
      * @param port The port to query status for
      * @return a <code>ServerStatus</code> of the EPICServer  
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     ServerStatus getServerStatus(int port)
         throws EPICException, IOException;

    /**
      *  Determine if a local EPICServer is servicing with debugging into 
      *  stdout on.
      *
      * @return <code>true</code> if debugging and <code>false</code> 
      *    if not debugging
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     boolean isEPICServerDebugging()
         throws EPICException, IOException;

    /**
      *  Determine if a EPICServer on specified port is servicing with debugging into 
      *  stdout on.
      *
      * @param port The port to query status for
      * @return <code>true</code> if debugging and <code>false</code> 
      *    if not debugging
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     boolean isEPICServerDebugging(int port)
         throws EPICException, IOException;

     /**
      *  Turn on or off debugging into stdout of all local EPICServer.
      *
      * @param b debug the server if <code>true</code> debug off if 
      *      <code>false</code>  
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     void setEPICServerDebug(boolean b)
         throws EPICException, IOException;

     /**
      * Turn on or off debugging into stdout of the EPIC Server running 
      * on specified port.
      *
      * @param port the port server to query 
      * @param b debug the server if <code>true</code> debug off if 
      *      <code>false</code>  
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     void setEPICServerDebug(int port, boolean b)
         throws EPICException, IOException;

     /**
      * Stop the EPIC server from accept clients but finish service current
      * clients.
      *
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     void stopEPICServer()
         throws EPICException, IOException;

    /**
     *  Stop the EPIC server running as the port specified from accept 
     *  clients but finish service current clients.
      *
      * @param port specification of jvm to control
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     void stopEPICServer(int port)
         throws EPICException, IOException;

     /**
      *  Terminate the EPIC server running as the port specified from 
      *  service clients.
      *
      * @param port specification of jvm to control
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     void terminateEPIC(int port)
         throws EPICException, IOException;

     /**
      *  Collect memory usage statistics from specified object.
      *
      * @param objectID object to query
      * @return the memory usage figure
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     long getEPICmemory(String objectID)
         throws EPICException, IOException;

     /**
      * Collect memory usage statistics from specified object
      *
      * @param objectID object to query
      * @param types specify the classes to which information should be
      *   returned
      * @return the memory usage figure
      * @exception EPICException For EPIC runtime problems.
      * @exception IOException For IOCI communication problems.
      */
     long getEPICmemory(String objectID, String types)
         throws EPICException, IOException;

     /**
     * Get the status of objects registered in the local agent
     *
     * @return an <code>ObjectStatus[]</code> of the objects 
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     ObjectStatus[] getObjectStatus()
         throws EPICException, IOException;

     /**
     * Get the status of objects match specified types
     *
     * @param type name of requested object 
     * @return an <code>ObjectStatus</code> of the objects 
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     ObjectStatus getObjectStatus(String type)
         throws EPICException, IOException;

     /**
     * Unregister object from registery. Prevents callers from accessing object
     *
     * @param objectID name of service to unregister 
     * @exception NoObjectException If no matching object is found
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     void unRegisterObject(String objectID)
         throws NoObjectException, EPICException, IOException;

     /**
     * Stop the specified object. Prevents callers from accessing object
     *
     * @param objectID name of service to stop
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     void stopObject(String objectID)
         throws EPICException, IOException;

     /**
     * Resume the specified object. Allows callers to access object
     * previously suspended
     *
     * @param objectID name of service to resume 
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     void resumeObject(String objectID)
         throws EPICException, IOException;

     /**
     * Get the object ID
     *
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     String getObjectID()
         throws EPICException, IOException;

     /**
     * Get the network address of client
     *
     * @return the network address of the client
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     byte[] getClientNetAddress()
         throws EPICException, IOException;

     /**
     * Get the inet address of the client
     *
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     InetAddress getClientInetAddress()
         throws EPICException, IOException;

     /**
     * Get the host name of client
     *
     * @return hostname of client
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     String getClientHostName()
         throws EPICException, IOException;

     /**
     * Stop the specified thread
     *
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     void stopEPICThread(String thread_token)
         throws EPICException, IOException;

     /**
     * Suspend the specified thread
     *
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     void suspendEPICThread(String thread_token)
         throws EPICException, IOException;

     /**
     * Resume execution of the specified thread
     *
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     void resumeEPICThread(String thread_token)
         throws EPICException, IOException;

     /**
     * Set the priority of the specified thread
     *
     * @param thread_token Token identifying the threads
     * @param priority An integer represent the priority of the thread 
     *   relative to other threads
     * @exception IllegalArgumentException If the priority is not within the 
     *   range MIN_PRIORITY to MAX_PRIORITY
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     void setPriorityEPICThread(String thread_token, int priority)
         throws IllegalArgumentException, EPICException, IOException;

     /**
     * Get the priority of the specified thread
     *
     * @param thread_token Token identifying the threads
     * @return the priority of the thread
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     int getPriorityEPICThread(String thread_token)
         throws EPICException, IOException;

     /**
     * Get the status of the threads running within the 
     *  specified jvm
     *
     * @return an <code>ThreadStatus[]</code> of the threads 
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     ThreadStatus[] getThreadStatus()
         throws EPICException, IOException;

     /**
     * Get the status of the thread_token running within the 
     *  specified jvm
     *
     * @return an <code>ThreadStatus[]</code> of the threads 
     * @exception EPICException For EPIC runtime problems.
     * @exception IOException For IOCI communication problems.
     */
     ThreadStatus[] getThreadStatus(String thread_token)
         throws EPICException, IOException;

}
