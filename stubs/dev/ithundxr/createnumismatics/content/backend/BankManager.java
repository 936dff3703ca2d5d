/* Stand-in for Create: Numismatics' bank: the accounts by id. */
package dev.ithundxr.createnumismatics.content.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BankManager {
    private final Map<UUID, BankAccount> accounts = new HashMap<>();

    public BankAccount getAccount(UUID id) { return accounts.get(id); }

    /** Opens an account, as the game does for a player's bank card. */
    public BankAccount openAccount(UUID id, int balance) {
        BankAccount account = new BankAccount(balance);
        accounts.put(id, account);
        return account;
    }
}
