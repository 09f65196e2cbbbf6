/*
 * Wraps one mutable object reference: same-package code supplies it at construction, and public
 * accessors replace or read it.
 */
package corel.af;

public class AttributeContainer
{
    Object   m_Attribute;
    
    AttributeContainer(Object attribute)
    {
        m_Attribute = attribute;
    }
    
    
    public void setAttribute(Object attribute)
    {
        m_Attribute = attribute; 
    }
    
    
    public Object getAttribute()
    {
        return m_Attribute ;
    } 


}
