// Stand-in for Play services' Person: the player's family and given names.
package com.google.android.gms.plus.model.people;

/**
 * A plain constructible class here; in Play services, Person and Name are interfaces.
 */
public class Person
{
	public static class Name
	{
		private final String familyName, givenName;

		Name(String familyName, String givenName)
		{
			this.familyName = familyName;
			this.givenName = givenName;
		}

		public boolean hasFamilyName()
		{
			return familyName != null;
		}

		public String getFamilyName()
		{
			return familyName;
		}

		public boolean hasGivenName()
		{
			return givenName != null;
		}

		public String getGivenName()
		{
			return givenName;
		}
	}

	private final Name name;

	public Person(String familyName, String givenName)
	{
		name = new Name(familyName, givenName);
	}

	public boolean hasName()
	{
		return name.hasFamilyName() || name.hasGivenName();
	}

	public Name getName()
	{
		return name;
	}
}
