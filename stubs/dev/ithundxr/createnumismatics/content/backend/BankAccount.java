/* Stand-in for Create: Numismatics' BankAccount: a balance in Spurs. */
package dev.ithundxr.createnumismatics.content.backend;

public class BankAccount {
    private int balance;

    public BankAccount(int balance) { this.balance = balance; }

    public void deposit(int amount) { balance += amount; }

    /** Takes the amount when the balance covers it. */
    public boolean deduct(int amount) {
        if (amount > balance) return false;
        balance -= amount;
        return true;
    }

    public int getBalance() { return balance; }
}
