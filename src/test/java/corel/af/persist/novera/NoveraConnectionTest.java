package corel.af.persist.novera;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import corel.af.persist.PersistException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Log On's refusals: a wrong password, and a user of the directory whom no ACL entry lets run the
 * office (the licence check stays in force).
 */
public class NoveraConnectionTest
{
	@BeforeClass
	public static void startServers() throws Exception
	{
		StoreFixture.start();
	}

	private static String refusal(String user, String password)
	{
		NoveraConnection c = new NoveraConnection();
		try
		{
			c.connect(StoreFixture.credentials(user, password));
			c.close();
			fail(user + " logged on");
		}
		catch (PersistException e)
		{
			// A refused logon must leave the connection closed.
			assertTrue(!c.isOpen());
			return e.getMessage();
		}
		// Not reached on a successful logon, because fail throws an AssertionError that is not
		// caught here.
		return null;
	}

	@Test
	public void wrongPasswordAndUserWithoutTheOfficesAclAreRefused()
	{
		String why = refusal("jdoe", "wrong");
		// The refusal for a wrong password has "Invalid" in its message.
		assertTrue(why, why.indexOf("Invalid") != -1);
		// Novera is the registry's user: it may run jvregistry, not the office (validateLicense)
		assertTrue(refusal("Novera", "Novera") != null);
	}
}
