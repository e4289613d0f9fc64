/*
 * Orders Person objects by their name-letter string. "@" is placed ahead of other values, "#"
 * after them, and anything else uses plain string comparison; compare casts both arguments to
 * Person.
 */
package com.veltafen.util;

import com.veltafen.model.Contacts.Person;

import java.util.Comparator;

public class PersonComparator implements Comparator {
	public int compareNameLetters(Person p1, Person p2) {
		if(p1.getNameLetters().equals(p2.getNameLetters())){
			return 0;
		}else if(p1.getNameLetters().equals("@") || p2.getNameLetters().equals("#")){
			//如果p1为@则排在前面   
			return -1;
		}else if(p1.getNameLetters().equals("#") || p1.getNameLetters().equals("@")){//如果p1为#则排在后面
			return 1;
		}else{
			return p1.getNameLetters().compareTo(p2.getNameLetters());
		}
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareNameLetters((Person)arg0, (Person)arg1);
	}
}
