/*
 * Evaluates an infix expression of decimal numbers, + - * / and parentheses with two stacks:
 * evaluate pushes each parsed number and weighs each operator against the pending top through
 * PRIORITY_TABLE, and applyTopOperator folds the top operator into its two operands.
 */
package com.veltafen.util;

import java.math.BigDecimal;
import java.util.Stack;

public class Calculator {
	/**
	 * The row is the incoming operator and the column is the stack top, both in the order + - * /
	 * ( ). A positive entry pushes, so '*' over '+' waits, while '+' over '+' (0) applies the top
	 * first.
	 */
	private static int[][] PRIORITY_TABLE = { { 0, 0, -1, -1, -1, 1 },
			{ 0, 0, -1, -1, -1, 1 }, { 1, 1, 0, 0, -1, 1 },
			{ 1, 1, 0, 0, -1, 1 }, { 1, 1, 1, 1, 0, 1 },
			{ -1, -1, -1, -1, -1, 0 } };

	public static BigDecimal evaluate(String expression) {
		// The newline sentinel flushes the last number and drains every pending operator, so
		// "12+3" ends as 15.
		expression = expression + '\n';
		Stack<BigDecimal> s1 = new Stack<BigDecimal>();
		Stack<Character> s2 = new Stack<Character>();
		int numlen = 0;
		int from = 0;

		outer:
		for (int i = 0; i < expression.length(); ++i) {
			char c = expression.charAt(i);

			if (('0' <= c && c <= '9') || c == '.') {
				numlen += 1;
				continue;
			} else {
				if (numlen > 0) {
					s1.add(new BigDecimal(expression.substring(from, from
							+ numlen)));
					from += numlen;
					numlen = 0;
				}
			}

			from++;

			if ('\n' == c) {
				while (!s2.isEmpty()) {
					applyTopOperator(s1, s2);
				}
			} else {
				while (!s2.isEmpty()) {
					if (PRIORITY_TABLE[("+-*/()".indexOf(c))][(String.valueOf(
							"+-*/()").indexOf(s2.lastElement()))] > 0) {
						s2.push(c);
						continue outer;
					} else if ((s2.lastElement()) == '(' && c == ')') {
						s2.pop();
						continue outer;
					} else if ((s2.lastElement()) == '(' && c != ')') {
						s2.push(c);
						continue outer;
					} else {
						applyTopOperator(s1, s2);
					}
				}

				s2.push(c);
			}
		}

		System.out.println(s1);
		System.out.println(s2);
		return s1.pop();
	}

	private static void applyTopOperator(Stack<BigDecimal> s1,
			Stack<Character> s2) {
		BigDecimal op2 = s1.pop();
		BigDecimal op1 = s1.pop();

		switch (s2.pop()) {
		case '+':
			s1.push(op1.add(op2));
			break;
		case '-':
			s1.push(op1.subtract(op2));
			break;
		case '*':
			s1.push(op1.multiply(op2));
			break;
		case '/':
			// Quotients keep four decimals, rounded half up, so 2/3 gives 0.6667.
			s1.push(op1.divide(op2, 4, BigDecimal.ROUND_HALF_UP));
			break;
		}
	}
}
