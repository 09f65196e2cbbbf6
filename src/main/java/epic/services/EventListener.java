/*
 * Empty marker interface with no methods; implementing it requires no code.
 */
package epic.services;

public interface EventListener
{
}
