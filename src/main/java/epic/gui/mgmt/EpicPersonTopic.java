/*
 * Manages the user entries of a directory-backed admin GUI: it describes a person's attributes,
 * fills in and checks new or changed entries before they are written, and keeps linked data in
 * step. For a new person, computeDn derives cn and dn from the given and family names.
 * confirmRequiredFields checks the fields, tests that the login is unique and hashes the password
 * with the directory's configured algorithm. completeCreate then creates or reuses a home file
 * system through the File Systems topic, grants the user an ACL on it and records the user in the
 * group lattice. handleChanges applies edits to the home-directory fields in a similar way.
 * Deletion clears lattice, ACL and group data before removing the entry, and the static attribute
 * table, cached hash id and fileSystemTopic field are state the methods share.
 */
package epic.gui.mgmt;

import talletix.DigestOutputStream;
import talletix.MD5;
import talletix.MessageDigest;
import talletix.NullOutputStream;
import talletix.SHA;

import epic.gui.MultiTopicActivity;
import epic.gui.PropSheetActivityMgr;
import epic.gui.PropSheetFactory;
import epic.orb.EPICException;
import epic.propsheets.AttributeAssignment;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.propsheets.PropertySheet;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.awt.Image;
import java.util.Enumeration;

public class EpicPersonTopic extends LdapTopic
            implements AttributeAssignment, PropSheetFactory {
        /**
         * Static and shared by every instance; getStaticAttrTable builds it on first use, and
         * destroy clears it so that the next call rebuilds it.
         */
        static AttributeTable attrTable;
        static final String topicName = "Users";
        static final String topicClassName = "epicPerson";
        /**
         * Created on the first request for an epicPerson model and reused for every later one.
         */
        private PropertySheet propSheet;
        // the File Systems topic, used to create and manage the
        // user's home file system.
        EpicFilesysTopic fileSystemTopic;

        /**
         * The value -1 means the id has not been fetched yet. createDigest reads it once from the
         * directory and keeps it for all instances; 2 selects MD5, 1 selects SHA, and any other
         * value leaves passwords unhashed.
         */
        static int digestAlg = -1;

        public EpicPersonTopic() {
                // getImage is static because arguments to super(...) cannot use the instance that
                // is still being built.
                super(topicName, topicClassName, getImage());
        }

        protected String getTopicClassName() {
                return topicClassName;
        }

        /*
         * Installs the user metadata used for this topic's objects.
         */
        public void setContext(MultiTopicActivity activity,
                               PropSheetActivityMgr activityMgr) {
                super.setContext(activity, activityMgr);
                // Rebuilt on each call, so the metadata refers to this topic and to whatever
                // ldapActivity holds after the base context is set.
                objectClass =
                    new  UserMetaData(ldapObjectClassName, attrTable,
                                this, ldapActivity);
        }

        public PropertySheet getPropertySheet(Object model) {
                if (model instanceof LdapObjectTreeModel) {
                        LdapObjectTreeModel ldapModel =
                            (LdapObjectTreeModel) model;
                        LdapObject ldapObj = ldapModel.getLdapObject();
                        // An existing object without a uid is refreshed from the directory before
                        // a sheet is returned. New instances are skipped because they have no
                        // stored entry to fetch.
                        if ((ldapObj.getAttribute("uid") == null) &&
                            !ldapObj.isNewInstance()) {
                                fetchInstanceInternals(ldapObj);
                        }

                        String modelClassName =
                            ldapModel.getLdapObjectClassName();
                        // Only epicPerson models get a sheet; other class names and non-LDAP
                        // models fall through to null.
                        if (modelClassName.equals("epicPerson")) {
                                if (propSheet == null) {
                                        propSheet =
                                    new UserPropSheet(getLdapActivity());
                                }
                                return propSheet;
                        }
                } 
                return null;
        }

        /**
         * Searches under the base DN by cn. Because several people can share a cn, it keeps only
         * the result whose dn equals the object's key: with two "Ann Lee" entries, only the one
         * whose dn matches is copied in. Every failure is reported through activityMgr and leaves
         * the object unchanged.
         */
        private void fetchInstanceInternals(LdapObject obj) {
                String dn = obj.getKey();
                String cn = (String) obj.getAttribute("cn");
                SearchResults searchResults;
                try {
			Directory_Proxy dirProxy = ldapActivity.getDirProxy();
			// The cn is escaped so that characters such as parentheses cannot change the filter's
			// structure; "A(B)" becomes "A\28B\29".
			String query = "(&(|(objectclass=epicPerson)(objectclass=person))" +
                               "(cn=" + escapeFilterValue(cn) + "))";
			searchResults =
			  dirProxy.search(ldapActivity.getBaseDnLocation(), query);
                } catch (Exception e) {
			activityMgr.errorMessage(e.getMessage());
			return;
                }
                if (searchResults.getNumberOfResults() == 0) {
                        activityMgr.errorMessage("cannot find object " + dn);
                        return;
                }

                Entry newInternals;
                Enumeration searchResultsEnum = searchResults.elements();
                while (searchResultsEnum.hasMoreElements()) {
                        newInternals = (Entry) searchResultsEnum.nextElement();
                        // This is an exact string comparison, so a dn that differs only in case or
                        // spacing does not match and ends at the error below.
                        if (newInternals.getAttrAsString("dn").equals(dn)) {
                                obj.setValueTable(newInternals);
                                return;
                        }
                }

                activityMgr.errorMessage("cannot find object " + dn);
        }

        // Escapes characters that have special meaning in an LDAP search filter.
        private static String escapeFilterValue(String value) {
                // A null value gives null, which string concatenation in the callers turns into
                // the text "null" inside the filter.
                if (value == null) {
                        return null;
                }
                StringBuffer buf = new StringBuffer();
                // A single pass replaces each special character with a backslash and its two-digit
                // hex code, so inserted escapes are never escaped again. For example, "a*b"
                // becomes "a\2ab".
                for (int i = 0; i < value.length(); i++) {
                        char c = value.charAt(i);
                        switch (c) {
                        case '\\':
                                buf.append("\\5c");
                                break;
                        case '*':
                                buf.append("\\2a");
                                break;
                        case '(':
                                buf.append("\\28");
                                break;
                        case ')':
                                buf.append("\\29");
                                break;
                        case '\0':
                                buf.append("\\00");
                                break;
                        default:
                                buf.append(c);
                        }
                }
                return buf.toString();
        }

        protected PropSheetFactory getPropSheetFactory() {
                return this;
        }

        private static Image getImage() {
		return getImage(topicClassName, false);
        }

        protected Image getTopicImage() {
                return getImage();
        }

        protected void destroy() {
                super.destroy();
                attrTable = null;
        }

        /**
         * With givenName "Ann", sn "Lee" and a create base of "o=x", this sets cn to "Ann Lee" and
         * dn to "cn=Ann Lee, o=x". If either name is missing it returns false and leaves cn and dn
         * untouched.
         */
        protected boolean computeDn(LdapObject obj, Entry updateEntry) {
                String firstName = (String) obj.getAttribute("givenName");
                String lastName = (String) obj.getAttribute("sn");
                if ((firstName != null) && (lastName != null)) {
                        String fullName = firstName + " " + lastName;
                        obj.setAttribute("cn", fullName, updateEntry);
                        String dn = "cn=" + fullName + ", " + getCreateBaseDn();
                        obj.setAttribute("dn", dn, updateEntry);
                        return true;
                } else {
                        return false;
                }
        }

        /**
         * Checks run in a fixed order: cn, uid, uid uniqueness (new objects only), password,
         * confirmation (new objects only), matching, then hashing. The first failure shows a
         * message and returns false; only full success sets the object classes and strips
         * confirmPassword.
         */
        protected boolean confirmRequiredFields(LdapObject obj,
                                         Entry updateEntry) {
                if ((obj.getAttribute("cn") == null) ||
                    (((String)obj.getAttribute("cn")).equals(""))) {
                        activityMgr.userMessage(
                            "first name and last name must be specified");
                        return false;
                } else if ((obj.getAttribute("uid") == null) ||
                    (((String)obj.getAttribute("uid")).equals(""))) {
                        activityMgr.userMessage("login name must be specified");
                        return false;
                } else {
                        String login = null;

                        // Uniqueness is checked only on creation, so editing an existing user does
                        // not search for the uid again.
                        if (obj.isNewInstance()) {
                                login = (String) obj.getAttribute("uid");
                                if (!checkUniqueUid(login)) {
                                       activityMgr.userMessage(
                                           "Login ID is not unique");
                                       return false;
                               }
                        }

                        if ((obj.getAttribute("userPassword") == null) ||
                            ((String)obj.getAttribute(
                                                "userPassword")).equals("")) {
                                activityMgr.userMessage("password must be specified");
                                return false;
                        } else {
                                if (obj.isNewInstance()) {
                                   if ((obj.getAttribute("confirmPassword") == null) ||
                                       ((String)obj.getAttribute("confirmPassword")).equals("")) {
                                           activityMgr.userMessage("password not confirmed");
                                           return false;
                                   }
                                }
                                // Only the values in updateEntry are compared. A null pswd means
                                // the password is not part of this update, so neither the match
                                // check nor the hashing runs.
                                if ( updateEntry != null ) {
				    // must check to see that password fields are consistent

                                    String pswd = updateEntry.getAttrAsString("userPassword");
                                    String conf = updateEntry.getAttrAsString("confirmPassword");

                                    if (pswd != null) {
                                       if (!pswd.equals(conf)) {
                                           activityMgr.userMessage("password not confirmed");
                                           return false;
                                       }
                                       // Empty and literal "null" passwords are rejected here
                                       // because createDigest would pass them back unhashed as
                                       // "null".
                                       if (pswd.equals("") || pswd.equals("null")) {
                                           activityMgr.userMessage("Invalid password: '"+pswd+"'");
                                           return false;
                                       }
                                    }

				    // we need to get the raw password into a properly hashed
				    // form before ldap does its thing.

				    String digested = null;
				    if ( pswd != null ) {
					try {
					    // Only updateEntry receives the hashed value, so the plaintext is replaced
					    // in what gets written.
					    digested = createDigest(pswd);
					} catch ( EPICException x ) {
					    activityMgr.userMessage ( "Password encryption error: "+
								  x.getMessage() );
					    return false;
					}

					// set the digested password to be what is written
					// into the ldap directory.
					updateEntry.setAttr("userPassword", digested);
				    }

                                }
                                // set object Class to the Epic Person objectclass
                                if (obj.getAttribute("objectclass") == null) {
                                   String classes[] = { "person", "organizationalPerson", "inetOrgPerson", "epicPerson" };
                                   obj.setAttribute("objectclass", classes, updateEntry);
                                }
                                if (updateEntry != null) {
                                        // confirmPassword is removed so it is not written to the
                                        // directory along with the real attributes.
                                        updateEntry.remove("confirmPassword");
                                }
                                return true;
                        }
                }
        }

        /**
         * The home file system is handled first, so if it throws, the user is never recorded in
         * the group lattice. The method always returns false.
         */
        protected boolean completeCreate(Entry entry) throws Exception {
		createHomeFileSystem(entry);
                GroupLattice groupLattice = getLdapActivity().getGroupLattice();
                String dn = entry.getAttrAsString("dn");
                String cn = entry.getAttrAsString("cn");
                groupLattice.recordUser(dn, cn);
		return false;
	}

        /**
         * Does nothing, and leaves homeDirDn unset, when createFsDn finds the home-directory
         * fields incomplete. A non-null fsDn means createFsDn has also set fileSystemTopic, which
         * the code below relies on.
         */
        private void createHomeFileSystem(Entry entry) throws Exception {
                String fsDn = createFsDn (entry);
                boolean doesExist = false;

		Directory_Proxy dirProxy = ldapActivity.getDirProxy();
		AccessControl ac = new AccessControl(dirProxy);
                String permissions[] = { "read", "write", "connect" };

                if ( fsDn != null ) {
		   try {
		      doesExist = fileSystemTopic.doesFsExist(fsDn, entry);
		   } catch (EPICException ex) {
		      // EPICException is rewrapped as a plain Exception that carries only the message.
		      throw new Exception (ex.getMessage());
		   }
		   if ( !doesExist ) {
		      //create the entry in ldap
		      String cn = entry.getAttrAsString("homeDirName");
		      String kernel = entry.getAttrAsString("homeDirKernel");
		      String rootDir = entry.getAttrAsString("homeDirPath");
		      // A new file system is created with the user's name, kernel and path, and the user
		      // is granted read, write and connect on it.
		      Entry fsEntry = fileSystemTopic.createFileSystemEntry(fsDn,cn,kernel,rootDir,"false");
		      try {
		         fileSystemTopic.addFsToLdap(fsEntry);

                                        ac.createAclEntry(fsDn, entry.getAttrAsString("dn"),
                                            "epicFileSystem", permissions);
		      } catch (EPICException e ) {
			 throw new Exception( e.getMessage() );
		      }
		   } else {
                                try {
                                        ac.createAclEntry(fsDn, entry.getAttrAsString("dn"),
                                            "epicFileSystem", permissions);
                                } catch ( Exception exc ) {
                                        // For an existing file system, an ACL failure is only
                                        // printed and creation continues.
                                        System.out.println("caught exception trying to create acl:"+exc);
                                }
		   }
		   // flag the person entry with a dn for their home directory.
		   entry.setAttr("homeDirDn", fsDn);
		}
	}

	/**
	 * Trims the values and rejects blank ones or the literal "null", which is stricter than the
	 * three-string overload. rootDir is checked but not used: the dn comes from cn and kernel
	 * alone. The file system topic is looked up as a side effect.
	 */
	protected String createFsDn (Entry entry) {
          String cn = entry.getAttrAsString("homeDirName");
          String kernel = entry.getAttrAsString("homeDirKernel");
          String rootDir = entry.getAttrAsString("homeDirPath");
	  if ((cn == null) || (cn.trim().equals("")) || cn.trim().equals("null") || ( kernel == null ) || 
	      ( kernel.trim().equals("") ) || ( kernel.trim().equals("null")) || ( rootDir == null ) || 
	      (rootDir.trim().equals("")) || ( rootDir.trim().equals("null"))) {
	    return null;
	  }
          fileSystemTopic = (EpicFilesysTopic) ldapActivity.findTopic("File Systems");
	  return fileSystemTopic.createFileSystemDn(cn, kernel);
	}

	/**
	 * This overload rejects only null or empty values. handleHomeFileSystemChanges has already
	 * screened the modified values, while values carried over unchanged from the object get only
	 * this check.
	 */
	protected String createFsDn (String cn, String kernel, String rootDir) {
	  if ((cn == null) || (cn.equals("")) || ( kernel == null ) || ( kernel.equals("")) ||
	      (rootDir == null) || (rootDir.equals("")))
	      return null;
	  fileSystemTopic = (EpicFilesysTopic) ldapActivity.findTopic("File Systems");
	  return fileSystemTopic.createFileSystemDn(cn, kernel);
	}

        /**
         * Reverses the recordUser call made in completeCreate, keyed by the entry's dn.
         */
        protected void undoCreate(LdapObject obj, Entry entry) {
                GroupLattice groupLattice = getLdapActivity().getGroupLattice();
                String dn = entry.getAttrAsString("dn");
                groupLattice.dropUser(dn);
        }

        protected boolean handleChanges(LdapObject obj, 
                                        Entry entry) throws Exception {
		handleHomeFileSystemChanges(obj, entry);
		return false;
	}

	/**
	 * Each home-directory field present in the entry must be non-blank and not "null". Fields that
	 * are absent keep the object's current value. For example, if only homeDirPath changes to
	 * "/u/ann", the name and kernel come from the object and fix the dn; if that file system
	 * exists, only its rootDir is updated.
	 */
	private void handleHomeFileSystemChanges(LdapObject obj, Entry entry) throws Exception {
		Directory_Proxy dirProxy = ldapActivity.getDirProxy();
		AccessControl ac = new AccessControl(dirProxy);
                String permissions[] = { "read", "write", "connect" };

                String userDn = (String)obj.getAttribute("dn");
                String modName = entry.getAttrAsString("homeDirName");
                String modPath = entry.getAttrAsString("homeDirPath");
                String modKernel = entry.getAttrAsString("homeDirKernel");

                boolean fsChange = false;

                if ( modName != null ) {
		  if ( modName.equals("null") || (modName.trim().equals(""))) {
		    throw new Exception("Cannot change Home Directory Name to null.");
		  } else {
		    fsChange = true;
		  }
                }
                if ( modPath != null ) {
		  if ( modPath.equals("null") || (modPath.trim().equals(""))) {
		    throw new Exception("Cannot change Home Directory Path to null.");
		  } else {
		    fsChange = true;
		  }
                }
                if ( modKernel != null ) {
		  if ( modKernel.equals("null") || (modKernel.trim().equals(""))) {
		    throw new Exception("Cannot change Home Directory Kernel to null.");
		  } else {
		    fsChange = true;
		  }
                }

                // With no home-directory field in the change set, homeDirDn is left as it is.
                if ( !fsChange ) {
		  // not trying to modify the Home Directory path
		  return;
	        }
		// make sure they give us all information necessary
		String newName = (modName == null ?(String)obj.getAttribute("homeDirName") : modName);
		String newPath = (modPath == null ?(String)obj.getAttribute("homeDirPath") : modPath);
		String newKernel = (modKernel == null ?(String)obj.getAttribute("homeDirKernel") : modKernel);
		String fsDn = createFsDn(newName,newKernel,newPath);
		if (fsDn == null) {
		  throw new Exception("Incomplete information was specified to create a Home Directory.");
		}
	        // if exists modify, if not create new fs and acl's
		SearchResults fsResults = fileSystemTopic.getFsByDn(fsDn);
		if (fsResults.getNumberOfResults() == 0) {
		   // directory does not exist
		   Entry fsEntry = fileSystemTopic.createFileSystemEntry(fsDn,newName,newKernel,newPath,"false");
		   try {
		      fileSystemTopic.addFsToLdap(fsEntry);
		      ac.createAclEntry(fsDn, userDn, "epicFileSystem", permissions);
		   } catch (EPICException e) {
		      throw new Exception( e.getMessage() );
		   }
		} else {
		   // just modify the root path of this file system
		   Entry modEntry = new Entry(fsDn);
		   modEntry.setAttr("rootDir", newPath);
		   try {
		      // A failed modify aborts with the directory's message, before any ACL is attempted.
		      dirProxy.modify(2, modEntry);
		   } catch (Exception e) {
		      throw new Exception(e.getMessage());
		   }

		   try {
			// The ACL is granted again for the existing file system; errors are ignored so that
			// homeDirDn is still set below.
			ac.createAclEntry(fsDn, userDn, "epicFileSystem", permissions);
                   } catch (Exception e) {
                        // failures to create the acl are ignored
                   }
		}

		// if everything succeed so far, flag the new Home Directory in the user entry.
		entry.setAttr("homeDirDn",fsDn);
            }
		
        /**
         * Refuses to delete one fixed privileged cn (case-sensitive match). It then drops the user
         * from the group lattice and the interned objects, deletes the user's ACLs and group
         * memberships, and removes the entry last.
         */
        protected void deleteInstanceFromLdap(LdapObject obj)
                         throws EPICException {
                String cn = (String)obj.getAttribute("cn");
                if (cn.equals("Novera")) {
                        throw new EPICException(
                                         "You cannot delete priveleged user Novera.");
                }

                GroupLattice groupLattice = getLdapActivity().getGroupLattice();
                String principalDn = (String) obj.getAttribute("dn");
                groupLattice.dropUser(principalDn);

                // unintern the LDAP Object
                
                obj.getMetaData().unintern(obj);

                Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
                AccessControl ac = new AccessControl(dirProxy);
                ac.deleteAclEntriesByPrincipal(principalDn);
                ac.deleteMemberFromGroups(principalDn);

                ldapActivity.deleteInstance(principalDn);
        }

        protected AttributeTable getAttrTable() {
                return getStaticAttrTable();
        }

        /**
         * The search is not limited to the base DN, so a uid used anywhere the proxy searches
         * counts as taken. Any search failure also returns false, which blocks creation while the
         * directory cannot be reached.
         */
        protected boolean checkUniqueUid(String uid) {
                Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
                SearchResults results = null;
                try {
                  results = dirProxy.search("(&(|(objectclass=epicPerson)" +
                            "(objectclass=person))" + "(uid=" + escapeFilterValue(uid) + "))");
                  } catch (Exception e) {
                        return false;
                  }
                  if ( results.getNumberOfResults() == 0 ) {
                        return true;
                  } else {
                        return false;
                  }
        }

        /**
         * Built once and cached in the static field; it holds 18 descriptors. confirmPassword is
         * described here with the real attributes but is removed from updateEntry in
         * confirmRequiredFields before anything is written.
         */
        private static AttributeTable getStaticAttrTable() {
                if (attrTable != null) return attrTable;
                attrTable = new AttributeTable(topicClassName, 4);
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "dn", "java.lang.String",
                                      5, false));
		attrTable.addAttrDesc(new AttributeDescriptor(
		    		      "location", "java.lang.String",
		    		      5, false));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "cn", "java.lang.String",
                                      4, false));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "sn", "java.lang.String",
                                      4, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "givenName", "java.lang.String",
                                      4, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                     "uid", "java.lang.String",
                                     3, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                     "userPassword", "java.lang.String",
                                     3, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                     "confirmPassword", "java.lang.String",
                                     3, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "telephoneNumber", "java.lang.String",
                                      2, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "fax", "java.lang.String",
                                      2, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "mail", "java.lang.String",
                                      2, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "postalAddress", "java.lang.String",
                                      2, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "postalCode", "java.lang.String",
                                      2, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                      "ipAddress", "java.lang.String",
                                      2, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                     "homeDirName", "java.lang.String",
                                     3, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                     "homeDirKernel", "java.lang.String",
                                     3, true));
                attrTable.addAttrDesc(new AttributeDescriptor(
                                     "homeDirPath", "java.lang.String",
                                     3, true));
		 attrTable.addAttrDesc(new AttributeDescriptor(
		      		      "homeDirDn", "java.lang.String",
		      		      3, true));
                return attrTable;
        }

        private String createDigest( String pwd ) throws EPICException {
	    // we need to get the raw password into a properly hashed
	    // form before ldap does its thing.

	    Directory_Proxy dirProxy = ldapActivity.getDirProxy();
	    DigestOutputStream os = null;

	    // Null or empty input maps to the text "null", and "null" itself is returned as is. Both
	    // escape hashing.
	    if ( pwd == null || pwd.length() == 0 ) 
		return "null";
	    if ( pwd.equals("null") )
		return pwd;

	    // Because the id is static, it is fetched once per JVM; a later change to the directory's
	    // algorithm is not seen until the class is reloaded.
	    if ( digestAlg == -1 ) {
		// cache the digestAlg
		digestAlg = dirProxy.getPasswordHashAlgorithm();
	    }

	    MessageDigest md;
	    if ( digestAlg == 2 ) {
		md = new MD5();
	    } else if ( digestAlg == 1 ) {
		md = new SHA();
	    } else
		return pwd;

	    // A digest stream over a null sink only feeds bytes to md, so nothing is written anywhere.
	    os = new DigestOutputStream(new NullOutputStream(), md);


	    int len = pwd.length();
	    try {
		byte pwdBytes[] = new byte[len];
		// This String.getBytes form keeps only the low 8 bits of each char, so characters above
		// 255 lose their high bits before hashing.
		pwd.getBytes(0, len, pwdBytes, 0);
		os.write(pwdBytes, 0, len);
	    } catch ( Exception e ) {
		// ignore exceptions...
	    }

	    byte mdb[] = os.computeCurrent();
	    int bytesiz = md.digestBits.length;
	    // This String constructor makes one char per digest byte with a zero high byte, so the
	    // result's length is md.digestBits.length.
	    return new String ( mdb, 0, 0, bytesiz );
	}

}
