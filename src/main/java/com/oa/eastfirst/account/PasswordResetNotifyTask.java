package com.oa.eastfirst.account;

/**
 * Tells AccountManager's observers of a password reset (action code 4) when one is pending.
 */
class PasswordResetNotifyTask implements Runnable {
    private final AccountManager owner;

    PasswordResetNotifyTask(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyObservers(4);
    }
}
