/*
 * Carries no fields or methods, so only its type tells its instances apart from other objects.
 */
package buiness.sliding.model;

public class ComplainListRefreshBean {
	
}
