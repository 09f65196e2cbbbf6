package corel.pim.common.util;

/**
 * One picked address: a person (first and last name, e-mail) or, for member type 1, a group
 * by name; with the member and usage (To/CC/BC) types it was picked with.
 */
public class CAddressDataUnit
{
    private String m_strFirstName;
    private String m_strLastName;
    private String m_strEmail;
    private String m_strGroupName;
    private short m_nMemberType;
    private short m_nUsageType;

    /**
     * Values are stored as given, with no checks. Which fields matter depends on the member type.
     */
    public CAddressDataUnit(String firstName, String lastName, String email, String groupName,
                            short memberType, short usageType)
    {
        m_strFirstName = firstName;
        m_strLastName = lastName;
        m_strEmail = email;
        m_strGroupName = groupName;
        m_nMemberType = memberType;
        m_nUsageType = usageType;
    }

    public String GetFirstName()
    {
        return m_strFirstName;
    }

    public String GetLastName()
    {
        return m_strLastName;
    }

    public String GetEmail()
    {
        return m_strEmail;
    }

    public String GetGroupName()
    {
        return m_strGroupName;
    }

    public short GetMemberType()
    {
        return m_nMemberType;
    }

    public short GetUsageType()
    {
        return m_nUsageType;
    }
}
