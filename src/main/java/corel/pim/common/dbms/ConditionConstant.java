package corel.pim.common.dbms;

// A condition constant is used to hold a constant value.  If a value is
// set, it is returned if the value is needed for an evaluation
public interface ConditionConstant extends Condition
{
  /**
   * Setting a value replaces the constant that evaluate returns.
   */
  void setValue(Field value);

  Field getValue();
}
