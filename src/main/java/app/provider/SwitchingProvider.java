package app.provider;

import java.util.concurrent.Executor;

/**
 * Single provider whose get() builds one of three types, chosen by the index fixed at
 * construction. Each branch casts the provider values differently, so the providers passed in must
 * match the index.
 */
public final class SwitchingProvider implements r3.b_2 {
	public final int index;
	public final q7.a_2 firstProvider;
	public final q7.a_2 secondProvider;
	public final q7.a_2 thirdProvider;
	public final q7.a_2 fourthProvider;
	public final q7.a_2 fifthProvider;

	public SwitchingProvider(
		q7.a_2 firstProvider,
		q7.a_2 secondProvider,
		r3.b_2 thirdProvider,
		q7.a_2 fourthProvider,
		q7.a_2 fifthProvider,
		int index)
	{
		this.index = index;

		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
		this.fourthProvider = fourthProvider;
		this.fifthProvider = fifthProvider;
	}

	// Builds the instance selected by index from the five providers.
	@Override
	public final Object get() {
		// Any index other than 0 or 1 falls to the default branch. Every call builds a new
		// instance.
		switch (index) {
			default: {
				y3.a_2 firstValue = (y3.a_2) this.firstProvider.get();
				y3.a_2 secondValue = (y3.a_2) this.secondProvider.get();
				Object thirdValue = this.thirdProvider.get();
				Object fourthValue = this.fourthProvider.get();
				// The fifth provider is handed over itself, not its value, so its get() is not
				// called here.
				q7.a_2 fifth = this.fifthProvider;
				return new w3.n(firstValue, secondValue, (w3.e) thirdValue, (w3.p_2) fourthValue, fifth);
			}
			case 0: {
				y3.a_2 firstValue = (y3.a_2) this.firstProvider.get();
				y3.a_2 secondValue = (y3.a_2) this.secondProvider.get();
				u3.d_2 thirdValue = (u3.d_2) this.thirdProvider.get();
				v3.l_2 fourthValue = (v3.l_2) this.fourthProvider.get();
				v3.n fifthValue = (v3.n) this.fifthProvider.get();
				return new q_2(firstValue, secondValue, thirdValue, fourthValue, fifthValue);
			}
			case 1: {
				Executor executor = (Executor) this.firstProvider.get();
				q3.e secondValue = (q3.e) this.secondProvider.get();
				v3.o_2 thirdValue = (v3.o_2) this.thirdProvider.get();
				w3.d_2 fourthValue = (w3.d_2) this.fourthProvider.get();
				x3.a_2 fifthValue = (x3.a_2) this.fifthProvider.get();
				return new u3.c_2(executor, secondValue, thirdValue, fourthValue, fifthValue);
			}
		}
	}
}
