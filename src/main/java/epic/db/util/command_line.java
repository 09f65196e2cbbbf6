package epic.db.util;

import epic.coll.Array;
import epic.coll.Collection;
import epic.coll.Cursor;
import epic.coll.Hash;
import epic.coll.List;

import java.io.PrintStream;

/**********************************************************************
 * This class extracts the named arguments with their values and
 * any other arguments from an array of token strings (e.g., from a
 * command line).
 *
 * Argument names carry a leading minus sign. A name followed by a
 * token without a minus sign takes that token as its value; a name
 * followed by another name or by the end of the list is a flag.
 *
 * Arguments that are not named arguments are saved as other
 * arguments, in the order of their appearance. Those before the
 * first named value are leading, the rest trailing.
 **********************************************************************/
public final class command_line
{
	/*******************************************************************
	 * Named arguments, keyed by name
	 *******************************************************************/
	private Collection _named_args =
	Hash.create_collection(
	   35072,new arg_table_functions());
	private String[] _other_args;
	private int _n_leading;
	private int _n_trailing;

	private boolean _found_first_name;

	/** states */
	private static final int None =  0;
	private static final int Name =  1;
	private static final int Value = 2;
	private static final int End =   3;

	/** Destination of dump output */
	private PrintStream _output;

	/*************************************************************
	 * Constructor scans the argument list and finds the named pairs
	 * and other tokens.
	 *************************************************************/
	public command_line(String[] arg)
	{
		List other_args = Array.create_list();

		_n_leading = 0;
		_n_trailing = 0;
		_found_first_name = false;

		/*********************************************************
		 * State machine classifies tokens
		 *********************************************************/
		int n_arg = arg.length;
		int current = None;

		// Runs one step past the last token so a trailing name is seen followed by End and
		// recorded as a flag.
		for (int i = 0; i <= n_arg; i++)
		{
			int prev = current;
			// Each token is acted on according to the pair (previous class, current class); the
			// name is recorded when its successor is seen.
			current = (i < n_arg) ? classify(arg[i]) : End;
			switch (prev)
			{
			// The None state only occurs at the first step; End after None is an empty argument
			// list and needs no action.
			case None:
				switch (current)
				{
				case Name:
					// no action needed
					break;
				case Value:
					// unnamed
					record_unnamed(arg[i],other_args);
					break;
				}
				break;
			case Name:
				switch (current)
				{
				case Name:
				case End:
					// flag
					record_flag(arg[i-1]);
					break;
				case Value:
					// named
					record_name_and_value(arg[i-1],arg[i]);
					break;
				// A previous state of End or None cannot follow a name, so reaching here means the
				// state machine is inconsistent.
				default:
					error();
					break;
				}
				break;
			case Value:
				switch (current)
				{
				case Name:
				case End:
					// no action needed
					break;
				case Value:
					// unnamed
					record_unnamed(arg[i],other_args);
					break;
				default:
					error();
					break;
				}
				break;
			}
		}

		// The list holds leading then trailing arguments in appearance order, so the array splits
		// at _n_leading.
		int n = _n_leading + _n_trailing;
		// With no unnamed arguments _other_args stays null, which unnamed() returns as is.
		if (n > 0)
		{
			int i = 0;
			_other_args = new String [n];
			Cursor arg_scan = other_args.cursor();
			while (arg_scan.active())
			{
				_other_args[i++] = (String)arg_scan.current();
				arg_scan.next();
			}
		}

		_output = System.out;
	}

	/*************************************************************
	 * flag
	 *
	 * True if <code> key </code> was named in the argument list
	 *************************************************************/
	public boolean flag(String key)
	{
		// Flags are stored with their own name as value, so a flag and a named value both count as
		// present.
		if (_named_args.any(key) == null)
		{
			return(false);
		}
		else
		{
			return(true);
		}
	}

	/*************************************************************
	 * value
	 *
	 * Return bound value for <code> key </code> or null if not defined
	 *************************************************************/
	public String value(String key)
	{
		// For a flag this returns the flag's name rather than null.
		return((String)_named_args.any(key));
	}

	/*************************************************************
	 * unnamed
	 *
	 * Returns the unnamed arguments, or null if there are none.
	 *************************************************************/
	public String[] unnamed()
	{
		return(_other_args);
	}

	/*************************************************************
	 * dump
	 *************************************************************/
	public void dump()
	{
		_output.print("Leading: ");
		for (int i = 0; i < _n_leading; i++)
		{
			_output.print(_other_args[i]);
			_output.print(" ");
		}
		_output.println();
		_output.print("Named: ");
		Cursor arg_scan = _named_args.cursor();
		while (arg_scan.active())
		{
			String name = (String)arg_scan.current_key();
			String value = (String)arg_scan.current();
			_output.print(name);
			_output.print(" ");
			_output.print(value);
			_output.print(" ");
			arg_scan.next();
		}
		_output.println();
		_output.print("Trailing: ");
		for (int i = _n_leading; i < (_n_leading + _n_trailing); i++)
		{
			_output.print(_other_args[i]);
			_output.print(" ");
		}
		_output.println();
	}

	/*************************************************************
	 * Classify a token as a name or a value
	 *************************************************************/
	private int classify(String s)
	{
		// Throws on an empty token because charAt(0) has no character to read; a lone "-" counts
		// as a name.
		if (s.charAt(0) == '-')
		{
			return(Name);
		}
		else
		{
			return(Value);
		}
	}

	/*************************************************************
	 * Save unnamed argument
	 *************************************************************/
	private void record_unnamed(String s, List L)
	{
		L.insert(s);
		// Only a name with a value switches to trailing; a flag alone leaves later unnamed
		// arguments counted as leading.
		if (_found_first_name)
		{
			_n_trailing++;
		}
		else
		{
			_n_leading++;
		}
	}

	/*************************************************************
	 * Save named argument value
	 *************************************************************/
	private void record_name_and_value(String n, String v)
	{
		// Value is passed first and the name second, matching the table's (item, key) order; a
		// repeated name adds another entry.
		_named_args.insert(v,n);
		_found_first_name = true;
	}

	/*************************************************************
	 * Save named argument flag (no value)
	 *************************************************************/
	private void record_flag(String n)
	{
		_named_args.insert(n,n);
	}

	/*************************************************************
	 * error
	 *************************************************************/
	private void error()
	{
		System.out.println("Internal error in command line parsing");
		System.exit(1);
		/*NOTREACHED*/
	}
}
