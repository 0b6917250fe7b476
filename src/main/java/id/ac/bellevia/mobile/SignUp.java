/*
 * Declares an empty class with no fields or methods.
 */
package id.ac.bellevia.mobile;

public class SignUp {
	
}
