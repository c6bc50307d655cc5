package com.oa.eastfirst.account;

/**
 * Tells AccountManager's observers, on the main thread, that the login changed with the given
 * action code (0/1 login, 2 logout, 4 password, 9 migrated).
 */
class LoginStateNotifyTask implements Runnable {
    private final AccountManager owner;
    private final int actionCode;

    LoginStateNotifyTask(AccountManager owner, int actionCode) {
        this.owner = owner;
        this.actionCode = actionCode;
    }

    @Override
    public void run() {
        owner.notifyObservers(actionCode);
    }
}
