/*
 * Renames the generated Java class that goes with a .tsrx application model when that .tsrx file
 * is renamed through Eclipse refactoring. Eclipse hands the renamed file to initialize, calls
 * checkConditions to validate the new name, then calls createChange. createChange looks up the
 * matching Java package folder, finds the old .java file and builds a JDT compilation-unit rename
 * that also updates references. The file stored by initialize is the state that createChange
 * depends on, so createChange must run after initialize.
 */
package com.hp.lft.commands.refactor;

import com.hp.lft.commands.Messages;
import com.hpe.lft.commonUtilities.FilenameUtils;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.refactoring.descriptors.RenameJavaElementDescriptor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringContribution;
import org.eclipse.ltk.core.refactoring.RefactoringCore;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;

public class ApplicationModelRenameHandler extends
		RenameParticipant {

	private static ILeanFTLogger logger = Logger
			.getLogger(ApplicationModelRenameHandler.class);

	/**
	 * Set in initialize; createChange takes the source folder and the old class name from this
	 * file.
	 */
	private IFile applicationModelTsrxFile;

	@Override
	protected boolean initialize(Object element) {
		logger.traceEntry(new Object[] { element });
		// The cast throws ClassCastException if the element is not an IFile; returning true means
		// the participant always takes part for any element it is given.
		applicationModelTsrxFile = (IFile) element;
		logger.traceExit();
		return true;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context)
			throws OperationCanceledException {
         // For example, "LoginPage.tsrx" gives extension "tsrx", and "LoginPage" is then checked
         // as a Java identifier at source level 1.3.
         String applicationModelFileName = getArguments().getNewName();
		String fileExtension = FilenameUtils.getExtension(applicationModelFileName);
		// check that it is an application model (ends with .tsrx)
		if(fileExtension != null && fileExtension.equals("tsrx")) {
			String applicationModelNewName = FilenameUtils.removeExtension(applicationModelFileName);
		     // check the new class name is valid Java class name:
			 IStatus validationStatus = JavaConventions.validateIdentifier(applicationModelNewName, JavaCore.VERSION_1_3, JavaCore.VERSION_1_3);
			// An invalid identifier such as "Login-Page" gives a non-OK status here, mapped from
			// the validator's severity.
			return RefactoringStatus.create(validationStatus);
		}
		// if not an application model class - return fatal error
		return RefactoringStatus.createFatalErrorStatus(Messages.RefactorRenameError);
	}

	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException,
			OperationCanceledException {
		logger.traceEntry(new Object[] { pm });
		Change change = null;
		try {
			// Build new Java file name
			IFolder applicationModelPackage = (IFolder) applicationModelTsrxFile
					.getParent();
			String applicationModelNewName = FilenameUtils
					.removeExtension(getArguments().getNewName());
			// The Java package folder is located from the .tsrx file's folder, not from the .java
			// file itself.
			IJavaProject javaProject = JavaCore.create(applicationModelTsrxFile.getProject());
			// check package under appModles exist: 
			IFolder applicationModelJavaPackage = JavaProjectService.getPackageUnderAppModels(applicationModelPackage, javaProject);
			if(!applicationModelJavaPackage.exists()) {
				// package doesn't exist - do nothing
				logger.info("Application Model package doesn't exist. Do nothing.");
				logger.traceExit();
				return null;
			}
			// The target name is checked first, so the rename never replaces an existing class
			// file.
			IFile applicationModelJavaFile = applicationModelJavaPackage
					.getFile(new Path(applicationModelNewName + ".java"));
			if (applicationModelJavaFile.exists()) {
				// file with the new name already exist - do nothing
				logger.info("File with new name already exists. Do nothing.");
				logger.traceExit();
				return null;
			}
			String applicationModelOldClassName = FilenameUtils
					.removeExtension(applicationModelTsrxFile.getName());
			// The same variable is reused to hold the old class file, whose name comes from the
			// current .tsrx name.
			applicationModelJavaFile = applicationModelJavaPackage
					.getFile(new Path(applicationModelOldClassName + ".java"));
			if (!applicationModelJavaFile.exists()) {
				// no file to rename - do nothing
				logger.info("No file to rename. Do nothing.");
				logger.traceExit();
				return null;
			}
			IJavaElement applicationModelOldJavaElement = JavaCore
					.create(applicationModelJavaFile);
			// If JDT gives a null or a non-compilation-unit element, for example a file off the
			// build path, change stays null and no Java rename is added.
			if (applicationModelOldJavaElement instanceof ICompilationUnit) {
				ICompilationUnit applicationModelCompilationUnit = (ICompilationUnit) applicationModelOldJavaElement;
				// The standard JDT refactoring id for renaming a compilation unit.
				RefactoringContribution contribution = RefactoringCore
						.getRefactoringContribution("org.eclipse.jdt.ui.rename.compilationunit");
				RenameJavaElementDescriptor descriptor = (RenameJavaElementDescriptor) contribution
						.createDescriptor();
				descriptor.setProject(applicationModelCompilationUnit
						.getResource().getProject().getName());
				descriptor.setNewName(applicationModelNewName);
				descriptor.setJavaElement(applicationModelCompilationUnit);
				// With references updated, code that uses the old class name is changed along with
				// the file.
				descriptor.setUpdateReferences(true);
				RefactoringStatus status = new RefactoringStatus();
				Refactoring refactoring = descriptor.createRefactoring(status);
				// The refactoring must have its conditions checked before createChange may be
				// called on it; a fatal result leaves the change null.
				if (!refactoring.checkAllConditions(pm).hasFatalError())
					change = refactoring.createChange(null);
			}
		} catch (CoreException ex) {
			// The exception is logged and swallowed, so the method returns null and the .tsrx
			// rename goes ahead without any Java rename.
			logger.error("Failed to rename application model java file: ", ex);
		}
		logger.traceExit();
		// A null result means this participant adds nothing to the overall refactoring.
		return change;
	}

}
