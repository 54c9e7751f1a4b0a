/*
 * Checks the last digit of a ten-digit national code against a weighted sum of the first nine
 * digits, taken mod 11.
 */
package buyer.classess;

public class Utils {
	public static boolean validationNationalCode(String nationalCode) {
		// Only input of exactly ten digits reaches parseLong.
		if (!nationalCode.matches("\\p{Nd}{10}")) {
			return false;
		}

		long n = Long.parseLong(nationalCode);

		byte[] nationalCodeDigits = new byte[10];

		for (int i = 0; i < nationalCodeDigits.length; i++) {
			nationalCodeDigits[i] = (byte) (n % 10);
			n /= 10;
		}
		int sum = 0;
		for (int i = nationalCodeDigits.length - 1; i > 0; i--) {

			sum += nationalCodeDigits[i] * (i + 1);
		}

		// Example: for 1234567891 the weights 10 down to 2 give a sum of 210, and 210 % 11 = 1, so
		// the last digit must be 1.
		int m = sum % 11;

		if (m < 2) {
			return nationalCodeDigits[0] == m;
		}

		return nationalCodeDigits[0] == (11 - m);
	}
}
