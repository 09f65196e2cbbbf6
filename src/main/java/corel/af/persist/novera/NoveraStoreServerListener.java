/*
 * Callback interface with one method per NoveraStoreServer operation. Each method is named after
 * its operation with Completed appended, takes a NoveraStoreServerEvent and returns nothing. An
 * implementer must supply all thirteen, because the interface extends the epic.services listener
 * type and declares no default bodies.
 */
package corel.af.persist.novera;

public interface NoveraStoreServerListener extends epic.services.EventListener
{
  public void startReadCompleted(NoveraStoreServerEvent num1);
  public void revertCompleted(NoveraStoreServerEvent num2);
  public void unregisterInstanceCompleted(NoveraStoreServerEvent num5);
  public void putDescriptionServerCompleted(NoveraStoreServerEvent num6);
  public void readUptoObjectServerCompleted(NoveraStoreServerEvent num7);
  public void getInputStreamCompleted(NoveraStoreServerEvent num8);
  public void setInputStreamCompleted(NoveraStoreServerEvent num9);
  public void getOutputStreamCompleted(NoveraStoreServerEvent num10);
  public void setOutputStreamCompleted(NoveraStoreServerEvent num11);
  public void setOutputStreamRemoteCompleted(NoveraStoreServerEvent num12);
  public void commitCompleted(NoveraStoreServerEvent num13);
  public void closeStreamCompleted(NoveraStoreServerEvent num14);
  public void _threadEndHookCompleted(NoveraStoreServerEvent num15);
}
