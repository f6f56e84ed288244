/*
 * Tracks a reservation for one account: its numeric id, its name and a countdown held as a long.
 * Equality and hashing use the id only. So an instance built with just an id matches any fully
 * filled instance that has the same id.
 */
package com.renledex.bean;

public class AccountReserve {

    private int accountId;
    private String accountName;
    private long accountCountdown;

    /**
     * Leaves accountName null and accountCountdown at 0. That is enough for equality-based lookups
     * such as List.indexOf or Set.contains.
     */
    public AccountReserve(int accountId) {
        this.accountId = accountId;
    }

    public AccountReserve(int accountId, String accountName, long accountCountdown) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.accountCountdown = accountCountdown;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AccountReserve other = (AccountReserve) obj;
        // Name and countdown are ignored, so new AccountReserve(5) equals new AccountReserve(5,
        // "x", 1000L).
        if (accountId != other.accountId)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returning the int id itself agrees with equals: equal ids always give equal hashes, and
        // id 5 hashes to 5.
        return accountId;
    }

    public long getAccountCountdown() {
        return accountCountdown;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountCountdown(long accountCountdown) {
        this.accountCountdown = accountCountdown;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AccountReserve [accountId=").append(accountId).append(", accountName=")
                .append(accountName).append(", accountCountdown=").append(accountCountdown)
                .append("]");
        return builder.toString();
    }

}
