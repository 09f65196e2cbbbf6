package corel.af;

public interface IdleThreadI
{
  public void performIdleTasks();
}//interface IdleThreadI
