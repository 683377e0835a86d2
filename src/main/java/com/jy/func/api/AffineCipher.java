/*
 * Holds an affine key pair and decodes one embedded lowercase string with it, then rewrites the
 * letters h through q as the digits 1 through 0. The two-argument constructor offsets the keys.
 * decode checks the multiplier with Euclid's algorithm before inverting it, and toDigits runs last
 * on the decoded text.
 */
package com.jy.func.api;

import java.math.BigInteger;

public final class AffineCipher {
	/**
	 * Both keys stay 0 under the no-argument constructor, and decode then always throws because 0
	 * and 26 share the factor 26.
	 */
	private int multiplier,shift;
	public AffineCipher(){
		
	}
	
	
	private int getMultiplier() {
		return multiplier;
	}


	private int getShift() {
		return shift;
	}


	private void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}


	private void setShift(int shift) {
		this.shift = shift;
	}


	public AffineCipher(int multiplierKey, int shiftKey){
		// Keys are stored offset, so multiplierKey -11 gives multiplier 3 and shiftKey -10 gives
		// shift 0.
		this.multiplier = multiplierKey + 14;
	    this.shift = shiftKey + 10;
	}
	private static String toDigits(String letterString){
		
		// Letters outside h..q pass through unchanged; for example "hqz" becomes "10z".
		letterString = letterString.replace("h","1").replace("i","2").replace("j","3").replace("k","4").replace("l","5")
							.replace("m","6").replace("n","7").replace("o","8").replace("p","9").replace("q","0");
	    return letterString;
	}

	// Affine decryption over a-z; the multiplier must be coprime to 26
	public final String decode()
	{
		String result = "";
		// Every character must lie in a-z or the loop below throws.
		String encoded = "niqwqwqiqtqqntqynnqeqwqennnqqhqqqyqbqwntelqwqtqiqeqvqhhhqhqhqqqtqthhhhqvhkhnqwqvelqwqqqiqhqyqthkqnqthwhhqqqbhwqkqnhwqvelqwqnqietelqwqkqihohkeyelqwqhqieneyevhkelqwqeqintqeqnqvqwqnqhqqntqnqbqtqtntnqnhelqwqbqiqyqknhqnqqqvqnntnwqnqvnhqwqtnwnnelqwqyqihqhchielqvqinqqkqkqnntqtqeqwqkqwnqnwnqnhqwqnelqwqiqqqqqentnhqtnkqwnwqnqyqnqqqeqbqyelqtqiqenwqknhntqtqhqkqvnkqtqeqwqbnnnhelqqqiqnqvnqqkqyqtnhntnnnwqqqtqtnknqqwelqnqiqhnqnqqnqyqnqbnqntqkqhqwqbnknwqnelqkqiqtnwnnqeqbqhqkntqhqknnnkqkqknhnqelqhqiqyqyqbnwqhntqnqvntqwnkqqqbnkqbnqelqeqiqbqtqnnknqqkqyqqqtqqqyqqqhqtqkqwelqbqiqbnhqbqwqqqbqbqknhnkqtnhnkqtqvnnelqyqiqyhwqvhtqbqhqwqbqkqwhkqyqqhtqhqqelqtqvqiqnqtkoqbqktkqeqwkfnvqnqtqbqkqeqwqctrqntwqteitiqbthqkeoqetoqwkfqnqtkoqbqktkqeqwkfnvqnqtqbqkqeqwkiqneftbqbqknvqeqwqnqttrqbqkqeeoqwqntyqtqbeiqktyqeqwkoqnqtqbqkqetqqwqnqtqbtyqkqetkqwqnqttitbqbqkqwkoqeqnqttyqntyqtqbeiqktyqeqwkoqnqtqbqkqetqqwqnqtqbtyqkqetkqwqnqttiqbqkqwkoqeqnqttyelqwqvqihkhhqqhqqvqhqnhwqeqkqbhnhqhwqqqhel";
		int gcd = this.multiplier;
		int divisor = 26;
		if(gcd < 0){
			throw new IllegalArgumentException("Cannot compute the GCD if one integer is negative.");
		}
		// Orders the pair so Euclid divides 26 by the multiplier: for 3 the remainders run 2, 1, 0
		// and leave gcd 1, while 13 leaves 13 and throws below.
		if (gcd <= 26){
			divisor = gcd;
			gcd = 26;
		}
		if (divisor != 0) {
			while (divisor != 0){
				int remainder = gcd % divisor;
				gcd = divisor;
				divisor = remainder;
			}
		} else {
			gcd = 0;
		}
		if (gcd != 1) {
			throw new IllegalArgumentException();
		}
		for(int i=0;i<encoded.length();i++){
			if(encoded.charAt(i)<'a'||encoded.charAt(i)>'z'){
				throw new IllegalArgumentException();
			}
			// A single +26 wraps only one step, so value lands in 0..25 only when shift is within
			// 0..25.
			int value = encoded.charAt(i) - 97 - this.shift;
			if (value < 0)
				value += 26;
			// The inverse satisfies multiplier*inverse mod 26 = 1: for 3 it is 9, so with shift 0
			// the letter 'd' (value 3) gives 27 % 26 = 1, which is 'b'.
			int inverse = BigInteger.valueOf(this.multiplier).modInverse(BigInteger.valueOf(26L)).intValue();
			int decoded = (inverse * value) % 26 + 97;
			result = result + Character.toString((char) decoded);
		}
		return toDigits(result);
	}
}
